package com.brinovio.BrinoVio.model;

/**
 * A push-message group; its name is used as the topic.
 */
public class GroupsResponse {

    /**
     * Never assigned in this class, so it is null unless deserialisation fills it.
     */
    private String name;

    public String getName() {
        return name;
    }
}
