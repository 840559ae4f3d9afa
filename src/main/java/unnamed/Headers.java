/*
 * Stores headers as name/value pairs in two parallel lists kept index-aligned; re-adding an
 * existing name moves it to the end with the new value.
 */
package unnamed;

import java.util.ArrayList;

public class Headers
{
    private ArrayList names = new ArrayList();
    private ArrayList values = new ArrayList();
    
    public int addHeader(String name, String value)
    {
        Log.log(new StringBuffer().append("Adding header ").append(name).append("=").append(value).toString(), 400);
        
        if (names.contains(name))
        {
            removeHeader(name);
        }
        
        names.add(name);
        values.add(value);
        
        // Returns the new count, not an index: adding a third header returns 3.
        return values.size();
    }
    
    public String getName(int i)
    {
        return (String) names.get(i);
    }
    
    public String getValue(int i)
    {
        return (String) values.get(i);
    }
    
    public int size()
    {
        return values.size();
    }

    public void removeHeader(String headerName)
    {
        int index = names.indexOf(headerName);
        // An absent name gives -1 and leaves both lists unchanged.
        if (index > -1)
        {
            names.remove(index);
            values.remove(index);
        }
    }
}
