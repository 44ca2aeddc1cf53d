/*
 * A HashMap subclass with no members of its own; Header's static initializer fills one with
 * header-name ranks.
 */
package protocol.header;

import java.util.HashMap;

public final class ProxyHeaderMap extends HashMap {}
