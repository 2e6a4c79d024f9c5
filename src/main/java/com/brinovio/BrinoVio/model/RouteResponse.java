package com.brinovio.BrinoVio.model;

import java.util.List;

/**
 * Reply of a routing host: the API hosts, the routing hosts and the environment name.
 */
public class RouteResponse {

    private List<String> api;
    private List<String> routing;
    private String environment;

    /**
     * Null, not an empty list, when the reply has no "api" key, since Gson leaves missing lists
     * unset.
     */
    public List<String> getApi() {
        return api;
    }

    public List<String> getRouting() {
        return routing;
    }

    public String getEnvironment() {
        return environment;
    }
}
