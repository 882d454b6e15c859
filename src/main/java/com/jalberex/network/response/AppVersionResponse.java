/*
 * Jackson-mapped result of an app version check. The nested "data" object is read into Data, and
 * each getter returns a fallback when that object is absent: 0 for the update type, "1.0.0" for
 * the version and "" for the strings.
 */
package com.jalberex.network.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AppVersionResponse extends BaseResponse {

    /**
     * ignoreUnknown on this property lets extra keys inside "data" be skipped instead of failing
     * deserialization.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonProperty("data")

    private Data data;

    /**
     * Fallbacks apply only when "data" is missing entirely; if it is present but lacks a key, the
     * string getters return null and updateType is 0.
     */
    public int getUpdateType() {
        if (data != null) {
            return data.updateType;
        } else {
            return 0;
        }
    }

    public String getVersion() {
        if (data != null)
            return data.latestVersion;
        else
            return "1.0.0";
    }

    public String getDomain() {
        if(data != null)
            return data.appDomain;
        else
            return "";
    }

    public String getDownloadLink() {
        if(data != null){
            return data.downloadLink;
        }else{
            return  "";
        }
    }

    public String messageTitle() {
        if(data != null){
            return data.messageTitle;
        }else{
            return "";
        }
    }
    public String message() {
        if(data != null){
            return data.message;
        }else{
            return "";
        }
    }



    public static class Data {
        @JsonProperty("domain")
        private String appDomain;

        @JsonProperty("downloadLink")
        private String downloadLink;

        @JsonProperty("latestVersion")
        private String latestVersion;

        @JsonProperty("message")
        private String message;

        @JsonProperty("title")
        private String messageTitle;

        @JsonProperty("updateType")
        private int updateType;

        /**
         * Jackson can still call this private no-argument constructor by reflection to create
         * instances during deserialization.
         */
        private Data() {}
    }


}
