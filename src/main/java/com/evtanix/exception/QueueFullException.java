package com.evtanix.exception;

/**
 * No request instance id is free.
 */
public class QueueFullException extends Exception {
}
