/*
 * Defines each achievement with three score thresholds (bronze, silver, gold) and a money prize
 * for each tier. getMedal maps a score to the highest tier whose threshold it meets, and
 * getAchievedMedalWithScore compares an old and a new score to find a tier change. Display texts
 * are looked up through Values.getText using keys built from the achievement's name, and they are
 * cached after the first lookup.
 */
package com.obribex.fwea.sfew.model;

import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets;

public enum Achievement {
	/**
	 * The first argument is an ID separate from declaration order: TotalIcePiecesSliced is
	 * declared second but has ID 3. It is followed by the three thresholds and then the three
	 * prizes.
	 */
	SeparateLevelsPlayedWith3Stars(0, AtlasAssets.GameAtlasRegion.ACHIEVEMENT3STARS, "levelsplayedwith3stars", 10, 40, 80, 500, 1000, 5000),
	TotalIcePiecesSliced(3, AtlasAssets.GameAtlasRegion.ACHIEVEMENTSLICE, "icepiecessliced", 100, 400, 1500, 500, 1000, 5000),
	TotalSealsDrowned(1, AtlasAssets.GameAtlasRegion.ACHIEVEMENTMURSU, "sealsdrowned", 20, 80, 200, 500, 1000, 5000),
	TotalRocksDrowned(2, AtlasAssets.GameAtlasRegion.ACHIEVEMENTROCKS, "rocksdrowned", 30, 100, 300, 500, 1000, 5000),
	SeparateWorldsPlayedWith3Stars(4, AtlasAssets.GameAtlasRegion.ACHIEVEMENTWORLD1, "worldswith3stars", 1, 3, 6, 1000, 2000, 10000);

	public AtlasAssets.GameAtlasRegion getReg() {
		return mReg;
	}

	private int mIdInFile;
	private AtlasAssets.GameAtlasRegion mReg;
	private String mName;
	private int mForBronze, mForSilver, mForGold;
	private int mPrizeBronze, mPrizeSilver, mPrizeGold;
	
	public int getForBronze() {
		return mForBronze;
	}

	public int getForSilver() {
		return mForSilver;
	}

	public int getForGold() {
		return mForGold;
	}

	public int getPrizeBronze() {
		return mPrizeBronze;
	}

	public int getPrizeSilver() {
		return mPrizeSilver;
	}

	public int getPrizeGold() {
		return mPrizeGold;
	}

	public int getIdInFile() {
		return mIdInFile;
	}

	private String mNameInXML, mDescriptionInXML, mNameText, mDescText;
	
	public String getNameText() {
		// The text is fetched once, on the first call, and the cached string is returned after
		// that.
		if (mNameText == null)
			mNameText = Values.getText(mNameInXML);
		return mNameText;
	}

	public String getDescriptionText() {
		if (mDescText == null)
			mDescText = Values.getText(mDescriptionInXML);
		return mDescText;
	}

	Achievement(int idInFile, AtlasAssets.GameAtlasRegion reg, String name, int forBronze, int forSilver, int forGold, int prizeBronze, int prizeSilver, int prizeGold)
	{
		mIdInFile = idInFile;
		mReg= reg;
		mName = name;
		mForBronze = forBronze;
		mForSilver = forSilver;
		mForGold = forGold;
		mPrizeBronze = prizeBronze;
		mPrizeSilver = prizeSilver;
		mPrizeGold = prizeGold;
		// The text keys are built from the name, for example "sealsdrowned_name" and
		// "sealsdrowned_description".
		mNameInXML =mName + "_name";
		mDescriptionInXML =mName + "_description";
	}

	public enum Medal
	{
		Nothing,
		Bronze,
		Silver,
		Gold,
		;
		public Medal getNext()
		{
			// Gold is the last constant, so its next medal is null.
			return this.ordinal() < (values().length-1) ? values()[this.ordinal()+1] : null;
		}
		public int getNo()
		{
			return this.ordinal();
		}
		public int getMax()
		{
			return 3;
		}
	}
	
	public Medal getMedal(int score)
	{
		// Thresholds are tested from gold downward, so the highest one met wins. For
		// TotalSealsDrowned, a score of 100 meets 80 but not 200, which gives Silver.
		return score >= mForGold ? Medal.Gold : score >= mForSilver ? Medal.Silver : score >= mForBronze ? Medal.Bronze : Medal.Nothing;
	}

	public boolean isCompleted(int score)
	{
		return score >= mForGold;
	}
	
	//returns -1 if gold has already been reached
	public int getNextGoal(int score)
	{
		// For TotalSealsDrowned, a score of 50 meets 20 but not 80, so the next goal is 80.
		return score >= mForGold ? -1 : score >= mForSilver ? mForGold : score >= mForBronze ? mForSilver : mForBronze;
	}
	
	public Medal getAchievedMedalWithScore(int oldScore, int newScore)
	{
		// Only the new tier is reported. A jump from Nothing straight to Gold returns Gold alone,
		// so only the gold prize applies.
		return getMedal(oldScore) != getMedal(newScore) ? getMedal(newScore) : Medal.Nothing;
	}
	
	public int getPrizeMoney(Medal medal)
	{
		// Any other input, including null, leaves the prize at 0.
		int prize = 0;
		if (medal == Medal.Gold)
			prize = mPrizeGold;
		else if (medal == Medal.Silver)
			prize = mPrizeSilver;
		else if (medal ==Medal.Bronze)
			prize = mPrizeBronze;
		else if (medal == Medal.Nothing)
			prize = 0; //yes, this is redundant
		return prize;
	}
	
	public String getAchievementNotify(Medal medal)
	{
		// The localized template's %ACHIEVEMENT% and %PRIZE% placeholders are filled with this
		// achievement's name and the prize for the given medal.
		String notify = Values.getText("achievement_unlocked");
		notify = notify.replace("%ACHIEVEMENT%", getNameText());
		notify = notify.replace("%PRIZE%", String.valueOf(getPrizeMoney(medal)));
		return notify;
	}
}
