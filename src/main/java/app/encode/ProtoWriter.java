package app.encode;

import app.location.core.TableBuilder;

/** The table writer of the collection packet encoder. */
public final class ProtoWriter extends TableBuilder {
}
