package com.jalberex.network.response;

import json.IgnoreUnknown;
import json.JsonKey;

public class AppVersionResponse extends BaseResponse {

    @IgnoreUnknown(ignoreUnknown = true)
    @JsonKey("data")

    private Data data;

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
        @JsonKey("domain")
        private String appDomain;

        @JsonKey("downloadLink")
        private String downloadLink;

        @JsonKey("latestVersion")
        private String latestVersion;

        @JsonKey("message")
        private String message;

        @JsonKey("title")
        private String messageTitle;

        @JsonKey("updateType")
        private int updateType;

        private Data() {}
    }


}
