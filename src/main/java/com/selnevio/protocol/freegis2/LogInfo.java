/*
 * Holds logging settings: which log outputs are on, the log level, console output and the log
 * directory.
 */
package com.selnevio.protocol.freegis2;

public class LogInfo {

    // 输出access日志文件
    protected Boolean access;

    // 输出系统错误日志文件
    protected Boolean system;
    /**
     * Boxed Boolean flags hold three states: true, false, or null when never set.
     */
    protected Boolean service;

    // 日志的记录等级
    protected LogLevel logLevel;
    // 输出控制台
    protected Boolean console;
    // 日志文件保存路径
    protected String path;

    /**
     * Returns Boolean, not boolean, so it may return null; using it directly in a condition then
     * throws NullPointerException.
     */
    public Boolean isAccess() {
        return access;
    }

    public void setAccess(Boolean value) {
        this.access = value;
    }

    public Boolean isSystem() {
        return system;
    }

    public void setSystem(Boolean value) {
        this.system = value;
    }

    public Boolean isService() {
        return service;
    }

    public void setService(Boolean value) {
        this.service = value;
    }

    /**
     * Null until set; no default level is chosen here.
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel value) {
        this.logLevel = value;
    }

    public Boolean isConsole() {
        return console;
    }

    public void setConsole(Boolean value) {
        this.console = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

}
