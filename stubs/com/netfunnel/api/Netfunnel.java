// Stand-in for the NetFUNNEL traffic-queue client (com.netfunnel.api), which no registry serves. There is no queue
// server here, so no wait ever starts; a stop ends a wait with Stop. Only the members the
// app calls are here.
package com.netfunnel.api;

public class Netfunnel {

    public interface Listener {
        void netfunnelMessage(Netfunnel netfunnel, EvnetCode code);
    }

    /** The queue's event codes ("Evnet" as the SDK spells it). */
    public enum EvnetCode {
        Success(200), Continue(201), ContinueInterval(202), NotUsed(203), Bypass(204), ErrorBypass(205),
        ExpressNumber(206), Block(301), IpBlock(302), Stop(400), ErrorService(500), ErrorSystem(501);

        private final int value;

        EvnetCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static EvnetCode toEnum(int value) {
            for (EvnetCode code : values()) {
                if (code.value == value) return code;
            }
            return ErrorSystem;
        }

        public boolean isSuccess() {
            return value >= 200 && value < 300 && !isContinue();
        }

        public boolean isContinue() {
            return this == Continue || this == ContinueInterval;
        }

        public boolean isBlocking() {
            return value >= 300 && value < 400;
        }

        public boolean isStop() {
            return this == Stop;
        }
    }

    /** Limits the waiting screen applies to the numbers it shows (0 = no limit). */
    public static class Property {
        private int uiWaitTimeLimit;
        private int uiWaitCountLimit;
        private int uiNextCountLimit;

        public int getUiWaitTimeLimit() {
            return uiWaitTimeLimit;
        }

        public void setUiWaitTimeLimit(int limit) {
            uiWaitTimeLimit = limit;
        }

        public int getUiWaitCountLimit() {
            return uiWaitCountLimit;
        }

        public void setUiWaitCountLimit(int limit) {
            uiWaitCountLimit = limit;
        }

        public int getUiNextCountLimit() {
            return uiNextCountLimit;
        }

        public void setUiNextCountLimit(int limit) {
            uiNextCountLimit = limit;
        }
    }

    private final Listener listener;
    private final Property property = new Property();
    private final ContinueData continueData = new ContinueData(0, 0, 0, 0, 0);

    public Netfunnel(Listener listener) {
        this.listener = listener;
    }

    /** Stops waiting: the listener hears Stop. */
    public void StopContinue() {
        listener.netfunnelMessage(this, EvnetCode.Stop);
    }

    /** Leaves the action entered last (gives its place back in the queue); without a queue there is none. */
    public static void END() {
    }

    public ContinueData getContinueData() {
        return continueData;
    }

    public Property getProperty() {
        return property;
    }
}
