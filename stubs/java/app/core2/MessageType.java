// Stand-in for the Xiaomi push SDK's message type enum.
package app.core2;

public enum MessageType {
    Registration, UnRegistration, Subscription, UnSubscription, SendMessage, AckMessage, SetConfig, ReportFeedback, Notification, Command
}
