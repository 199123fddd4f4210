/*
 * Worker thread that performs a delayed resume for its MediaController owner, reaching the player
 * and the resume position only through the controller's static accessors.
 */
package com.lorvozo.pelephone.mediacenter;

final class RefreshThread extends Thread
{
	private final MediaController owner;

	RefreshThread(MediaController owner)
	{
		this.owner = owner;
	}

	// Hides and mutes the player, waits, then resumes from the stored position.
	public final void run()
	{
		MediaController.getPlayer(this.owner).getVideoDisplay().setVisible(false);
		MediaController.getPlayer(this.owner).getVolumeController().setMute(true);
		try
		{ Thread.sleep(1500L); }
		catch(InterruptedException e) { e.printStackTrace(); }
		MediaController.getPlayer(this.owner).seekTo(MediaController.getResumePosition(this.owner));
		MediaController.getPlayer(this.owner).getVideoDisplay().setVisible(true);
		MediaController.getPlayer(this.owner).getVolumeController().setMute(false);
		// The resume position is set to -1 only after the seek has used it and the display and
		// sound are restored.
		MediaController.setResumePosition(this.owner, -1L);
	}
}
