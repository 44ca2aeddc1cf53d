package app.collector;

import java.nio.charset.Charset;

import app.collector.channel.Channel;
import app.collector.channel.TimedChannel;

/** The collector's channels (primary plus B to E) and the lock its network reads take. */
public class StateHolder {
    public static final Charset charset = Charset.forName("UTF-8");
    public final Object lock = new Object();
    public TimedChannel primary;
    public Channel channelB;
    public Channel channelC;
    public Channel channelD;
    public Channel channelE;
}
