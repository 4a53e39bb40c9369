package com.selnevio.protocol.freegis2;

/**
 * Answer to an SDW import start: the job started.
 */
public class SDWImportStart {

    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
