package com.garberia.basalbodytemperature.community.utils;

/**
 * Place for handling a share result (channel and status from the share screen); the details
 * screen creates it and nothing more is done with a result.
 */
public class ShareUtils {
}
