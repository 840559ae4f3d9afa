package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
    private static final File[] EMPTY_FILES = new File[0];
    
    /**
     * Copies a single file to the destination path.
     * 
     * @param source the source path
     * @param target the target path
     * 
     * @throws IOException if the file could not be copied
     */
    public static void copyFile(File source, File target)
    {
        try{
            FileInputStream in = new FileInputStream(source);
            
            try
            {
                Log.log(new StringBuffer().append("Copy ").append(source).append(" to ").append(target).append("\r\n").toString(), 400);
                
                File parent = target.getParentFile();
                if (parent != null && !parent.exists())
                {
                    parent.mkdirs();
                }
                
                FileOutputStream out = new FileOutputStream(target);
                
                try
                {
                    copyStream(in, out);
                    Log.log("OK\r\n", 400);
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
            
        } catch (Throwable t) {throw sneakyThrow(t);}
    }

    /**
     * Copies a stream.
     * 
     * @param input the source stream
     * @param output the destination stream
     * 
     * @throws IOException if a read or write error occurs
     */
    public static void copyStream(InputStream input, OutputStream output)
        throws IOException
    {
        byte[] buffer = new byte[512 * 1024];
        
        int bytesRead;
        
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Rethrows any throwable unchanged, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
