package com.brinovio.BrinoVio.storage.entities;

/**
 * Stored server entry converted by ServerTypeConverter; no caller reads its members.
 */
public class Server {
}
