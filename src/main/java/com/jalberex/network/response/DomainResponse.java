package com.jalberex.network.response;

import logging.Logger;

import json.JsonKey;

public class DomainResponse extends BaseResponse{
    @JsonKey("data")
    private String domain;

    public String getDomain(){
        Logger.debug("DomainResponse", domain);
        if(domain != null){
            return domain;
        }else{
            return null;
        }

    }
}
