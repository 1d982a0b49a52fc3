package com.pelmenex.swypify;

/**
 * Counts the coins taken in a round into Game.coins and shows the player's coins plus those on the
 * game UI. The round's coins reach UserData.coins only on the results screen.
 */
public class CoinLabel {

	private final SharedData sharedData;
	private final GameUi gameUi;

	public CoinLabel (final SharedData sharedData, final GameUi gameUi) {
		this.sharedData = sharedData;
		this.gameUi = gameUi;
	}

	public void addCoin () {
		final Game game = this.sharedData.getAssets().game;
		game.coins++;
		this.gameUi.setCoins(this.sharedData.getUser().coins + game.coins);
	}

	public void reset () {
		this.gameUi.setCoins(this.sharedData.getUser().coins);
	}

}
