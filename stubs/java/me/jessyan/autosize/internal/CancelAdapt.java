package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CancelAdapt (not served by any registry): the marker interface an
 * activity implements to keep the system's own density instead of an adapted one.
 */
public interface CancelAdapt {
}
