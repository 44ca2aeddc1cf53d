// Stand-in for the Flutter embedding: the settings channel's record of a configuration sent to
// the framework.
package io.flutter.embedding.engine.systemchannels;

public class SettingsChannel {
    public static class SentConfiguration {
        public final int generationNumber;

        public SentConfiguration(int generationNumber) {
            this.generationNumber = generationNumber;
        }
    }
}
