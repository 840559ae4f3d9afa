/*
 * Abstract task contract: cancellation, an end callback with state, result and error, and
 * execution that may fail.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;

public abstract class BaseTask implements Listener {

    public abstract void cancel();

    public abstract void onTaskEnded(int state, Object result, Throwable error);

    public abstract Object execute() throws IOException, ParseException, ContentException;

}
