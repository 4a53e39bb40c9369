/*
 * Lists the four server environments the app can target and classifies them: only PRD counts as
 * production, so QUA is dev mode without being a dev server, a term that covers only DEV1 and
 * DEV2.
 */
package com.melrorix.dfs.ec.common;

public enum AppServerType {
    PRD ("PROD"),
    QUA ("QUA"),
    DEV1("DEV1"),
    DEV2("DEV2")
    ;

    private String appMode = null;

    AppServerType(String appMode) {
        this.appMode = appMode;
    }

    public boolean isDevMode() {
        return !this.isProdMode();
    }

    public boolean isDevServer() {
        return this.equals(DEV1) || this.equals(DEV2);
    }

    public boolean isProdMode() {
        return this.equals(PRD);
    }

    public boolean isProdServer() {
        return this.isProdMode();
    }

    public boolean isQuaServer() {
        return this.equals(AppServerType.QUA);
    }
}
