/*
 * Carries the splash image answer: an outer result code and a list of entries. Each entry has an
 * id, a service type, start and end dates, a web-log URL and its own list of image records
 * (format, image, size). All fields are private with getters only, so nothing in these classes
 * sets them; references stay null and pk stays 0 until filled.
 */
package ixnodex.common.retrofit.vo.splash;

import java.util.List;

/**
 * Answer of the splash image request: a result code ("0000" new list, "0004" nothing to show)
 * and the splash entries per service type, each with its date window, web-log URL and images.
 */
public class SplashImageVO {

    /**
     * Outer code of the whole answer, kept apart from each entry's result list.
     */
    private String result;
    private List<SplashImage> splashList;

    public String getResult() {
        return result;
    }

    public List<SplashImage> getSplashList() {
        return splashList;
    }

    @Override
    public String toString() {
        return "SplashImageVO{result=" + result + ", splashList=" + splashList + "}";
    }

    public static class SplashImage {
        private int pk;
        private String appSplashServiceType;
        private String startDate;
        private String endDate;
        private String webLogUrl;
        /**
         * Named result like the outer code, but here it is this entry's list of images, not a
         * code.
         */
        private List<SplashImageInfo> result;

        public int getPk() {
            return pk;
        }

        public String getAppSplashServiceType() {
            return appSplashServiceType;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getWebLogUrl() {
            return webLogUrl;
        }

        public List<SplashImageInfo> getResult() {
            return result;
        }

        /**
         * Leaves out webLogUrl, so a logged entry does not show it.
         */
        @Override
        public String toString() {
            return "SplashImage{pk=" + pk + ", type=" + appSplashServiceType + ", startDate=" + startDate
                    + ", endDate=" + endDate + ", result=" + result + "}";
        }
    }

    public static class SplashImageInfo {
        private String format;
        private String image;
        private String imageSize;

        public String getFormat() {
            return format;
        }

        public String getImage() {
            return image;
        }

        public String getImageSize() {
            return imageSize;
        }

        /**
         * Leaves out imageSize.
         */
        @Override
        public String toString() {
            return "SplashImageInfo{format=" + format + ", image=" + image + "}";
        }
    }
}
