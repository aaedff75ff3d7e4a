/*
 * Declares an empty class with no fields or methods.
 */
package syvirix.rancher.com.rancher.Reminder.CalvingReminder;

public class CalvingReminder {
}
