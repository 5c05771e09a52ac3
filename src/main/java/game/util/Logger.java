/*
 * Prints log lines to standard output, each prefixed with a short class name and a level tag. A
 * message is dropped when its level is below the single static threshold rootLogger. Callers get
 * an instance through getLogger, which returns one shared nameless instance while debug output is
 * off and a new named one otherwise. Text messages are cut to MAX_MSG_LEN characters and then
 * passed through filter before printing.
 */
package game.util;

public class Logger
{
    private static final int MAX_MSG_LEN = 1000;
    //-- level
    public static int LEVEL_DEBUG = 0;
    public static int LEVEL_INFO = 1;
    public static int LEVEL_WARN = 2;
    public static int LEVEL_ERROR = 3;
    public static int LEVEL_NONE = 4;

    //-- param
    private static int rootLogger = LEVEL_NONE;
    private static Logger emptyLogger = new Logger("");
    private String className = null;

    //-- init
    private Logger(String className)
    {
        this.className = className;
    }

    public static Logger getLogger(Class clazz)
    {
        Logger l = null;
        // rootLogger is the shared threshold: a call prints only when its level is at least
        // rootLogger. Its starting value, LEVEL_NONE (4), is above every level from 0 to 3, so
        // this branch returns emptyLogger.
        if(LEVEL_DEBUG < rootLogger)
        {
            l = Logger.emptyLogger;
        } else
        {
            String className = clazz.getName();
            int dotPos;
            // Drops everything up to and including the first dot until no dot remains, e.g.
            // game.util.Logger becomes util.Logger and then Logger.
            do{
                //-- Get position of dot in class name
                dotPos = className.indexOf(".");
                //-- If a dot exists in class name
                if(dotPos != -1)
                {
                    //-- Get substring of class name after dot
                    className = className.substring(dotPos + 1);
                }
            }while(dotPos != -1);

            l = new Logger(className);
        }
        return l;
    }

    public static Logger getLogger(String className)
    {
        return (LEVEL_DEBUG < rootLogger) ? emptyLogger : new Logger(className);
    }

    //-- method
    private String filter(String msg)
    {
        // Replaces each character above 255, that is outside ISO-8859-1, with '?'. String.replace
        // swaps every copy of that character at once, so later iterations find '?' instead, e.g.
        // "a→b→" becomes "a?b?".
        for(int i = 0; i< msg.length(); i++)
        {
            if(msg.charAt(i)>255)
            {
                msg = msg.replace(msg.charAt(i),'?');
            }
        }
        return msg;
    }

    /**
     * Prints a header naming the array, then its elements joined by ", ".
     */
    public void debug(String name, int[] array)
    {
        if ((LEVEL_DEBUG >= rootLogger) && (array != null))
        {
            if (className != null) System.out.print(className);
            System.out.println(" - DEBUG: Array [" + name + "]");
            String str = "";
            if (array != null)
            {
                for (int i = 0; i < array.length; i++)
                {
                    str = str.concat("" + array[i] + ", ");
                }
                // The loop always leaves a trailing ", ", so the last two characters are cut once
                // at least one element was written, e.g. "1, 2, 3, " becomes "1, 2, 3".
                if (array.length > 0)
                    if (str.charAt(str.length() - 1) == ' ') str = str.substring(0, str.length() - 2);
            } else str = "Null";
            System.out.println(" - DEBUG: {" + str + "}");
        }
    }

    public void debug(String msg)
    {
        if ((LEVEL_DEBUG >= rootLogger) && (msg != null))
        {
            if (msg.length() > MAX_MSG_LEN) msg = msg.substring(0, MAX_MSG_LEN);
            msg = filter(msg);
            if (className != null) System.out.print(className);
            System.out.println(" - DEBUG: " + msg);
        }
    }

    public void info(String msg)
    {
        if ((LEVEL_INFO >= rootLogger) && (msg != null))
        {
            if (msg.length() > MAX_MSG_LEN) msg = msg.substring(0, MAX_MSG_LEN);
            msg = filter(msg);
            if (className != null) System.out.print(className);
            System.out.println(" - INFO:  " + msg);
        }
    }

    public void warn(String msg)
    {
        if ((LEVEL_WARN >= rootLogger) && (msg != null))
        {
            if (msg.length() > MAX_MSG_LEN) msg = msg.substring(0, MAX_MSG_LEN);
            msg = filter(msg);
            if (className != null) System.out.print(className);
            System.out.println(" - WARN:  " + msg);
        }
    }

    public void error(String msg)
    {
        if ((LEVEL_ERROR >= rootLogger) && (msg != null))
        {
            if (msg.length() > MAX_MSG_LEN) msg = msg.substring(0, MAX_MSG_LEN);
            msg = filter(msg);
            if (className != null) System.out.print(className);
            System.out.println(" - ERROR: " + msg);
        }
    }

    public void debug(byte[] data)
    {
        // Prints signed decimal byte values separated by commas with no trailing comma, e.g. {1,
        // -2} prints 1,-2, and prints no class name. data must be non-null.
        if (LEVEL_DEBUG < rootLogger) return;
        for (int i = 0; i < data.length; i++)
        {
            if (i < data.length - 1)
            {
                System.out.print(data[i] + ",");
            } else
            {
                System.out.print(data[i]);
            }
        }
        System.out.println();
    }
}
