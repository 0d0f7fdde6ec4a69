package com.mellabex.framework.util;

/**
   The argument an Observable hands its observers (e.g. StatusController)
   to report progress: the new progress value and a note to show.
*/
public class UpdateNotifier
{
    /**
       The progress value
    */
    public int value;

    /**
       The note shown with the progress
    */
    public String notice;
}
