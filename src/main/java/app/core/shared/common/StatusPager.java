package app.core.shared.common;

/** Holder the saver's "more" tab declares; it carries nothing. */
public class StatusPager {
}
