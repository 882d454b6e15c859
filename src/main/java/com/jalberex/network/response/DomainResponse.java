/*
 * Holds the "data" value of a domain lookup as a plain string; getDomain logs it and returns it,
 * or null when absent.
 */
package com.jalberex.network.response;

import logging.Logger;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DomainResponse extends BaseResponse{
    @JsonProperty("data")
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
