package com.garberia.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream to its end into a byte array, closing the stream even when a read fails.
 */
public final class StreamUtils
{

    public StreamUtils()
    {
    }

    public static byte[] readAllBytes(InputStream input) throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A null stream returns null, while an empty one returns a zero-length array.
        if(input != null)
        {
            byte buffer[] = new byte[1024];
            try
            {
            do
            {
                // read may return fewer bytes than the 1024-byte buffer, e.g. a 2500-byte stream
                // can arrive as 1024, 1024 and 452; only -1 ends the loop.
                int length = input.read(buffer);

                if(length == -1){
                	break;
                }
                else
                   output.write(buffer, 0, length);
            } while(true);
            }
            finally
            {
                output.close();
                input.close();
            }
                return output.toByteArray();
        }
        return null;
    }
}
