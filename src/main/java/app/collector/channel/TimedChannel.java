package app.collector.channel;

import java.util.HashMap;

import app.timer.Ticker;

/** The collector's primary channel: event counts per type, a sampler, an event queue and a timer. */
public class TimedChannel {
    public final HashMap<Integer, Integer> counts = new HashMap<>();
    public final Sampler sampler = new Sampler();
    public final EventQueue events = new EventQueue();
    public Ticker timer;
}
