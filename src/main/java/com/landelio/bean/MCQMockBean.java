package com.landelio.bean;

/**
 * A test-list item as the server sends it; the local state fields stay at their defaults.
 */
public class MCQMockBean extends MCQMockHomeBean {
}
