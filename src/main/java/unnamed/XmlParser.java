/*
 * A small hand-written pull tokenizer for XML that reports start tags, attributes, end tags and
 * text to a PropertyStore handler. nextState reads from the Reader and classifies the next token
 * into state, keeping the lookahead in current and the token's first character in tokenChar.
 * parseLoop picks a parse method by state until input ends. Each parse method leaves state set for
 * the token that follows, and one char buffer, doubled when full, collects names and text.
 * Processing instructions and comments are consumed without being reported.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;

class XmlParser {

    /**
     * These are token kinds stored in state; they are only compared for equality, so each just
     * needs a distinct number.
     */
    private final static int PROCESSING_INSTRUCTION_START = 2;
    private final static int PROCESSING_INSTRUCTION_END = 3;

    private final static int START_TAG_START = 1;
    private final static int START_TAG_END = 9;
    private final static int SELF_CLOSE_END = 5;

    private final static int END_TAG_START = 8;

    private final static int NAME = 4;

    private final static int WHITESPACE = 6;

    private final static int EQUALS = 10;

    private final static int QUOTE = 12;
    private final static int APOS = 11;

    private final static int END_DOCUMENT = 7;

    private final static int COMMENT_START = 13;
    private final static int COMMENT_END = 14;

    private final static int CDATA_START = 15;

    /**
     * The first character of the current token, already read past; readName and readUntil put it
     * at the front of their result.
     */
    private char tokenChar;
    private int state;

    /**
     * Shared scratch space for names and text; each result is copied into a new String before the
     * next token reuses it.
     */
    private char[] buffer = new char[1024];
    private StringBuffer rawBuffer = new StringBuffer();
    private boolean recordRaw;
    /**
     * The lookahead character from the Reader, or -1 once input ends.
     */
    private int current;

    private PropertyStore handler;
    private Reader input;

    public XmlParser() {
    }

    public void parse(Reader in, PropertyStore handler) throws IOException,
            ParseException {

        // Raw input is recorded only when the Log level is exactly 400.
        parseRecording(in, handler, Log.getLevel() == 400);
    }

    /**
     * When record is true, each character read goes into rawBuffer, and the whole text is written
     * to Log at level 400 after a parse that completes; if an exception is thrown, nothing is
     * written.
     */
    public void parseRecording(Reader in, PropertyStore handler, boolean record) throws IOException,
            ParseException {
        recordRaw = record;
        // Clearing here keeps text from an earlier parse out of this log.
        rawBuffer.setLength(0);
        init(in, handler);
        parseLoop();
        if (record) {
            Log.write(rawBuffer.toString(), 400);
        }
    }

    private void parseLoop() throws IOException, ParseException {
        // Any state without a parse method of its own, such as NAME or WHITESPACE between tags,
        // goes to parseText.
        while (state != END_DOCUMENT) {
            if (state == PROCESSING_INSTRUCTION_START) {
                parseProcessingInstruction();
            }
            else if (state == START_TAG_START) {
                parseStartTag();
            }
            else if (state == END_TAG_START) {
                parseEndTag();
            }
            else if (state == COMMENT_START) {
                parseComment();
            }
            else if (state == CDATA_START) {
                parseCdata();
            }
            else {
                parseText();
            }
        }
    }

    private void init(Reader reader, PropertyStore handler) throws IOException {
        input = reader;
        this.handler = handler;
        // One character is read ahead so that current is valid before the first classification.
        readChar();
        nextState();
    }

    private void parseProcessingInstruction() throws IOException {
        expectState(PROCESSING_INSTRUCTION_START);
        // Tokens inside are consumed but never reported; reaching the end of input makes the
        // following expectState throw.
        while (state != PROCESSING_INSTRUCTION_END && state != END_DOCUMENT) {
            nextState();
        }
        expectState(PROCESSING_INSTRUCTION_END);
    }

    private void parseComment() throws IOException {
        expectState(COMMENT_START);
        while (state != COMMENT_END && state != END_DOCUMENT) {
            nextState();
        }
        expectState(COMMENT_END);
    }

    /**
     * Returns the next free index; a full buffer is doubled before the write.
     */
    private int appendChar(int i, int c) {
        // buffer full?
        if (i == buffer.length) {
            grow();
        }

        buffer[i++] = (char) c;
        return i;
    }

    /**
     * Runs after nextState has consumed the "<![CDATA[" prefix. It copies characters until "]]>"
     * or the end of input and reports them as one text event, even when empty.
     */
    private void parseCdata() throws IOException {
        boolean cdataEnd = false;
        int i = 0;
        while (!cdataEnd) {
            if (current == -1) {
                cdataEnd = true;
            }
            else if (current == ']') {
                readChar();

                if (current == ']') {
                    readChar();
                    // in a longer run of brackets only the last two may end the section
                    while (current == ']') {
                        i = appendChar(i, ']');
                        readChar();
                    }

                    if (current == '>') {
                        readChar();
                        cdataEnd = true;
                    }
                    else {
                        // A "]]" that is not followed by ">" is kept, along with the character
                        // after it.
                        i = appendChar(i, ']');
                        i = appendChar(i, ']');
                        i = appendChar(i, current);

                        readChar();
                    }
                }
                else {
                    i = appendChar(i, ']');
                    i = appendChar(i, current);

                    readChar();
                }
            }
            else {
                i = appendChar(i, current);
                readChar();
            }
        }
        // The closing sequence is already consumed, so nextState classifies whatever follows the
        // section.
        nextState();

        handler.onText(new String(buffer, 0, i));
    }

    /**
     * Text made only of whitespace is dropped; other text goes to the handler untrimmed.
     */
    private void parseText() throws IOException {
        String text = readUntil('<');
        if (text.trim().length() > 0) {
            handler.onText(text);
        }
    }

    /**
     * Collects characters up to but not including stopChar, starting with tokenChar because
     * nextState already consumed it. When tokenChar is '&' the text began with an entity, so the
     * first pass decodes it instead of storing the ampersand. For "a&lt;b<", 'a' is stored, the
     * escape gives '<', then 'b' follows, and the loop stops at '<' with "a<b".
     */
    private String readUntil(char stopChar) throws IOException {
        int i = 0;
        int max = buffer.length;
        boolean escaped = tokenChar == '&';

        if (!escaped) {
            buffer[i++] = tokenChar;
        }

        while (current != -1 && current != stopChar) {
            // check the buffer's capacity
            if (i == max) {
                grow();
                max = buffer.length;
            }
            if (current == '&' || escaped) {
                if (i == max) {
                    grow();
                    max = buffer.length;
                }
                buffer[i++] = readEscape(escaped);
                escaped = false;
            }
            else {
                buffer[i++] = (char) current;
                readChar();
            }
        }

        // stopChar is still in current, so nextState turns '<' into the next tag, or a quote into
        // QUOTE or APOS for the caller to expect.
        nextState();
        return new String(buffer, 0, i);
    }

    /**
     * Decodes one entity into a single char and consumes input through ';'. Only lt, gt, quot,
     * amp, apos and numeric references are accepted; any other first letter throws IOException,
     * and a misspelled name fails inside expectChar.
     */
    private char readEscape(boolean startedAtAmpersand) throws IOException {
        if (!startedAtAmpersand) {
            expectChar('&');
        }

        if (current == 'l') {
            expectChar('l');
            expectChar('t');
            expectChar(';');
            return '<';
        }

        if (current == 'g') {
            expectChar('g');
            expectChar('t');
            expectChar(';');
            return '>';
        }

        if (current == 'q') {
            expectChar('q');
            expectChar('u');
            expectChar('o');
            expectChar('t');
            expectChar(';');
            return '"';
        }

        if (current == 'a') {
            expectChar('a');
            // After 'a', the next letter tells amp apart from apos.
            if (current == 'm') {
                expectChar('m');
                expectChar('p');
                expectChar(';');
                return '&';
            }
            else {
                expectChar('p');
                expectChar('o');
                expectChar('s');
                expectChar(';');
                return '\'';
            }
        }

        if (current == '#') {
            return readCharRef();
        }

        throw new IOException("Invalid escape character '" + current + "'");
    }

    /**
     * Reads a numeric reference after '#'. Any 'x' switches to base 16 and is dropped, and every
     * other character is taken as a digit for Integer.parseInt. For "&#x41;" the digits are "41"
     * in base 16, which is 65, the char 'A'.
     */
    private char readCharRef() throws IOException {
        StringBuffer digits = new StringBuffer();
        int radix = 10;
        readChar(); // skip '#'

        while (current != ';' && current != -1) {
            if (current == 'x') {
                radix = 16;
            }
            else {
                digits.append((char) current);
            }
            readChar();
        }

        expectChar(';');
        return (char) Integer.parseInt(digits.toString(), radix);
    }

    private void parseStartTag() throws IOException, ParseException {
        expectState(START_TAG_START);

        String tagName = readName();
        // The handler gets onStartTag before any attribute of the tag.
        handler.onStartTag(tagName);

        parseAttributes();
        // A self-closing tag produces its end-tag event at once, so handlers see "<a/>" as the
        // same events as "<a></a>".
        if (state == SELF_CLOSE_END) {
            expectState(SELF_CLOSE_END);
            handler.onEndTag(tagName);
        }
        else if (state == START_TAG_END) {
            expectState(START_TAG_END);
        }
    }

    private void parseAttributes() throws IOException, ParseException {
        skipWhitespace();
        // Attribute parsing stops at the first token that is not a name, leaving state at
        // START_TAG_END, SELF_CLOSE_END or whatever came next.
        while (state == NAME) {
            parseAttribute();
            skipWhitespace();
        }
    }

    /**
     * Whitespace is allowed on both sides of '=', and the value must be quoted.
     */
    private void parseAttribute() throws IOException, ParseException {
        String key = readName();
        skipWhitespace();
        expectState(EQUALS);
        skipWhitespace();

        String value = parseQuotedValue();
        handler.onAttribute(key, value);
    }

    /**
     * The opening quote sets closingQuote, so a double-quoted value may hold apostrophes; for
     * "it's", 'i' becomes tokenChar, readUntil stops at the closing double quote, and the value is
     * it's.
     */
    private String parseQuotedValue() throws IOException {
        if (state == QUOTE || state == APOS) {
            int currentState = state;
            char closingQuote = tokenChar;

            expectState(currentState);
            // the token read after the opening quote holds the first
            // character of the value
            String value;

            if (state == currentState) {
                // empty value: the closing quote follows directly
                value = "";
            }
            else {
                value = readUntil(closingQuote);
            }

            // expect the closing quote
            expectState(currentState);

            return value;
        }

        throw new IOException("Expected quote");
    }

    /**
     * An end tag must close right after its name: readName stops at '>' and nextState turns that
     * into START_TAG_END, so "</a >" throws.
     */
    private void parseEndTag() throws IOException {
        expectState(END_TAG_START);

        String tagName = readName();
        handler.onEndTag(tagName);
        expectState(START_TAG_END);
    }

    /**
     * Classifies the token that starts at current and consumes its first characters. The openers
     * '<', '<?' and '</' are consumed whole, and single-character tokens also store that character
     * in tokenChar. A token that begins with '?', '/' or '-' is a NAME unless '>' or a second '-'
     * follows, which ends a processing instruction, a self-closing tag or a comment.
     */
    private void nextState() throws IOException {
        if (current == -1) {
            state = END_DOCUMENT;
        }
        // start character
        else if (current == '<') {
            state = START_TAG_START;
            readChar();

            // could be a processing instruction
            if (current == '?') {
                state = PROCESSING_INSTRUCTION_START;
                readChar();
            }
            else if (current == '/') {
                state = END_TAG_START;
                readChar();
            }
            // comment or CDATA section
            else if (current == '!') {
                // After "<!", a '-' means a comment, and anything else must spell "[CDATA[" or
                // expectChar throws IOException.
                readChar();

                if (current == '-') {
                    state = COMMENT_START;
                    expectChar('-');
                }
                else {
                    state = CDATA_START;
                    expectChar('[');
                    expectChar('C');
                    expectChar('D');
                    expectChar('A');
                    expectChar('T');
                    expectChar('A');
                    expectChar('[');
                }
            }
        }
        else if (current == '>') {
            state = START_TAG_END;
            tokenChar = (char) current;
            readChar();
        }
        else if (current == '?') {
            state = NAME;
            tokenChar = (char) current;
            readChar();

            // could be end of processing instruction
            if (current == '>') {
                state = PROCESSING_INSTRUCTION_END;
                readChar();
            }
        }
        else if (current == '/') {
            state = NAME;
            tokenChar = (char) current;
            readChar();

            // could be end of start tag
            if (current == '>') {
                state = SELF_CLOSE_END;
                readChar();
            }
        }
        else if (current == '-') {
            state = NAME;

            tokenChar = (char) current;
            readChar();

            // Two dashes end a comment and must be followed by '>', so "--" inside comment text
            // throws.
            if (current == '-') {
                // end of comment
                state = COMMENT_END;
                readChar();
                expectChar('>');
            }
        }
        // whitespace
        else if (current == ' ' || current == '\n' || current == '\r'
                || current == '\t') {
            state = WHITESPACE;
            tokenChar = (char) current;
            readChar();
        }
        // equals
        else if (current == '=') {
            state = EQUALS;
            tokenChar = (char) current;
            readChar();
        }
        // single quote
        else if (current == '\'') {
            state = APOS;
            tokenChar = (char) current;
            readChar();
        }
        else if (current == '"') {
            state = QUOTE;
            tokenChar = (char) current;
            readChar();
        }
        else {
            state = NAME;
            tokenChar = (char) current;
            readChar();
        }        
    }

    /**
     * When recording is on, each character read is kept; the -1 end marker is not.
     */
    private void readChar() throws IOException {
        current = input.read();

        if (current > -1) {
            if (recordRaw) {
                rawBuffer.append((char) current);
            }
        }
    }

    /**
     * Consumes c or throws IOException naming both characters; the actual character is printed as
     * a number.
     */
    private void expectChar(char c) throws IOException {
        if (current != c) {
            throw new IOException("Expected " + c + " but was " + current);
        }
        readChar();
    }

    private void skipWhitespace() throws IOException {
        // skip whitespace
        while (state == WHITESPACE) {
            nextState();
        }
    }

    /**
     * Checks the current token kind and then advances, so a passing check always consumes the
     * token.
     */
    private void expectState(int expectedState) throws IOException {
        if (state != expectedState) {
            throw new IOException("Expected " + expectedState + " was "
                    + state);
        }

        nextState();
    }

    /**
     * Reads a name from tokenChar up to whitespace, '=', '/', '>' or the end of input, then
     * classifies the stop character. For id="x" the name is "id" and state becomes EQUALS.
     */
    private String readName() throws IOException {
        int i = 0;
        int max = buffer.length;
        if (state != NAME) {
            throw new IOException("Expected name");
        }
        buffer[i++] = tokenChar;

        while (current != ' ' && current != '\n' && current != '\r' && current != '\t'
                && current != '=' && current != '/' && current != '>' && current != -1) {
            if (i == max) {
                grow();
                max = buffer.length;
            }
            buffer[i++] = (char) current;
            readChar();
        }
        nextState();

        return new String(buffer, 0, i);
    }

    /**
     * Doubles the capacity and keeps the existing content; callers re-read buffer.length
     * afterwards because the array is replaced.
     */
    private void grow() {
        char[] newBuffer = new char[buffer.length * 2];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        buffer = newBuffer;
    }
}
