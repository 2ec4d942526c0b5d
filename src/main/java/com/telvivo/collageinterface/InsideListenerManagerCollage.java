package com.telvivo.collageinterface;

/**
 * Listener type of ConfigCollage.insideListenerManagerCollage; no caller needs a member yet.
 */
public interface InsideListenerManagerCollage {
}
