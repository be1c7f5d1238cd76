/*
 * Runnable that creates and starts a new 5 s close countdown on the given popup and stores it
 * where cancelCountdown can reach it.
 */
package unnamed;

final class CountdownStarter implements Runnable {
	CountdownStarter(RedPacketPopup popup) {
		this.popup = popup;
	}
	final RedPacketPopup popup;

	@Override
	public final void run() {
		popup.countdownTimer = new CloseCountdown(popup, 5000, 900);
		popup.countdownTimer.start();
	}
}
