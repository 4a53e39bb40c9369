/*
 * Offers one entry point per log category, such as network, beacon, push, URL and JS calls. Every
 * public method has an empty body, so a call prints nothing and returns. Java still evaluates the
 * argument first, so string building at the call site runs even though its result is discarded.
 */
package ixnodex.common.setting;

public final class OLog
{

    private static final String TAG = "OSD";
    private static final boolean ISFILEPOSITION = false;
    private static final boolean ISTIME = false;
    private static final boolean ISLOG = false;



    private static String pattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads stack frame 4 and joins its file name and method with a slash; method run in Foo.java
     * gives "Foo.java/run". Unlike DebugLog, there is no catch here, so a shallower stack throws
     * ArrayIndexOutOfBoundsException, and a null file name yields "null/run".
     */
    private static String buildLogInfo()
    {
        StackTraceElement st_el = Thread.currentThread().getStackTrace()[4];
        String fileName = st_el.getFileName();
        String methodName = st_el.getMethodName();
        return fileName + "/" + methodName;
    }

    public static final void v(String log)
    {
    }

    public static final void e(String log)
    {
    }

    /*
    * UI - View도 있지만 Dialog, Toast
    * */
    public static final void uilog(String log)
    {
    }

    /*
    * JS call
    * */
    public static final void jslog(String log)
    {
    }

    /*
    * FileManager
    * */
    public static final void filelog(String log)
    {
    }

    /*
    * URL
    * */
    public static final void urllog(String log)
    {
    }

    /*
    * Beacon
    * */
    public static final void branchlog(String log)
    {
    }

    /*
    * PCS Store Manager
    * */
    public static final void pcslog(String log)
    {
    }

    /*
    * GeoFence
    * */
    public static final void geolog(String log)
    {
    }

    public static final void otherlog(String log)
    {
    }

    /*
    * Network
    * */
    public static final void ntlog(String log)
    {
    }

    /*
     * pnt Network
     * */
    public static final void pntlog(String log)
    {
    }

    /*
     * pnt Network
     * */
    public static final void pntlogPkg(String log)
    {
    }

    /*
    * AppConstants 값 Log
    * */
    public static final void applog(String log)
    {
    }

    /*
    * Beacon Timer
    * */
    public static final void timelog(String log)
    {
    }

    /*
    * Push
    * */
    public static final void d(String log)
    {
    }

    /*
    * d, i보다는 중요함
    * */
    public static final void w(String log)
    {
    }

    /*
    * 상태값을 출력하기 위한 로그
    * */
    public static final void i(String log)
    {
    }


}
