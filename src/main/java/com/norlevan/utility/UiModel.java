package com.norlevan.utility;

/**
 * Look of a rating or update prompt, as given by the remote settings; handed on to the
 * VersionCallback listeners unread.
 */
public class UiModel {
}
