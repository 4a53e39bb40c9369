package com.selnevio.protocol.freegis2;

/**
 * Answer to an SDW import stop: the job stopped.
 */
public class SDWImportStop {

    protected JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo value) {
        this.jobInfo = value;
    }

}
