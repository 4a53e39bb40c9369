/*
 * Pairs a job id string with its JobState. Both are plain fields, null until set, with no link
 * enforced between them.
 */
package com.selnevio.protocol.freegis2;

/**
 * A server job: id and state.
 */
public class JobInfo {

    protected String jobId;
    protected JobState jobState;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }

    public JobState getJobState() {
        return jobState;
    }

    public void setJobState(JobState value) {
        this.jobState = value;
    }

}
