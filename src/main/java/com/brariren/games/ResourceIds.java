/*
 * Shared constant tables of drawable and view ids: card faces by suit and rank, award names and
 * values, chips, bonuses, the seven card slots with their marks and double cards, plus a payout
 * table. Fields of an interface are implicitly public static final, so other classes read them as
 * ResourceIds.name.
 */
package com.brariren.games;

public interface ResourceIds {
   /**
    * Each suit row lists ranks 2 through 14 in order, so rank r sits at index r - 2, which is how
    * Card indexes it.
    */
   int[] spadeCardIds = new int[]{R.drawable.spade_02, R.drawable.spade_03, R.drawable.spade_04, R.drawable.spade_05, R.drawable.spade_06, R.drawable.spade_07, R.drawable.spade_08, R.drawable.spade_09, R.drawable.spade_10, R.drawable.spade_11, R.drawable.spade_12, R.drawable.spade_13, R.drawable.spade_14};
   int[] heartCardIds = new int[]{R.drawable.heart_02, R.drawable.heart_03, R.drawable.heart_04, R.drawable.heart_05, R.drawable.heart_06, R.drawable.heart_07, R.drawable.heart_08, R.drawable.heart_09, R.drawable.heart_10, R.drawable.heart_11, R.drawable.heart_12, R.drawable.heart_13, R.drawable.heart_14};
   int[] clubCardIds = new int[]{R.drawable.club_02, R.drawable.club_03, R.drawable.club_04, R.drawable.club_05, R.drawable.club_06, R.drawable.club_07, R.drawable.club_08, R.drawable.club_09, R.drawable.club_10, R.drawable.club_11, R.drawable.club_12, R.drawable.club_13, R.drawable.club_14};
   int[] diamondCardIds = new int[]{R.drawable.diamond_02, R.drawable.diamond_03, R.drawable.diamond_04, R.drawable.diamond_05, R.drawable.diamond_06, R.drawable.diamond_07, R.drawable.diamond_08, R.drawable.diamond_09, R.drawable.diamond_10, R.drawable.diamond_11, R.drawable.diamond_12, R.drawable.diamond_13, R.drawable.diamond_14};
   /**
    * The row order spade, heart, club, diamond matches suits 1 to 4 in Card's encoding, read at
    * index suit - 1.
    */
   int[][] cardSuitIds = new int[][]{spadeCardIds, heartCardIds, clubCardIds, diamondCardIds};
   /**
    * Ten entries, which BlinkTask indexes by award - 1. Only the first four awards also have an
    * entry in chipIds.
    */
   int[] awardNameIds = new int[]{R.id.awardName1, R.id.awardName2, R.id.awardName3, R.id.awardName4, R.id.awardName5, R.id.awardName6, R.id.awardName7, R.id.awardName8, R.id.awardName9, R.id.awardName10};
   int[] awardValueIds = new int[]{R.id.awardValue1, R.id.awardValue2, R.id.awardValue3, R.id.awardValue4, R.id.awardValue5, R.id.awardValue6, R.id.awardValue7, R.id.awardValue8, R.id.awardValue9, R.id.awardValue10};
   int[] chipIds = new int[]{R.id.chip1, R.id.chip2, R.id.chip3, R.id.chip4};
   int[] bonusIds = new int[]{R.id.tvBonus1, R.id.tvBonus2, R.id.tvBonus3, R.id.tvBonus4, R.id.tvBonus5};
   int[] cardIds = new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7};
   int[] cardMarkIds = new int[]{R.id.cardMark1, R.id.cardMark2, R.id.cardMark3, R.id.cardMark4, R.id.cardMark5, R.id.cardMark6, R.id.cardMark7};
   int[] doubleCardIds = new int[]{R.id.doubleCard1, R.id.doubleCard2, R.id.doubleCard3, R.id.doubleCard4, R.id.doubleCard5, R.id.doubleCard6, R.id.doubleCard7};
   int[] payoutTable = initPayoutTable();
   boolean ready = isReady();

   static int[] initPayoutTable() {
      // Eleven slots with index 0 left at 0, so entries 1 to 10 are read directly as
      // payoutTable[n]; for example, payoutTable[4] is 50.
      int[] table = new int[11];
      table[1] = 500;
      table[2] = 250;
      table[3] = 120;
      table[4] = 50;
      table[5] = 7;
      table[6] = 5;
      table[7] = 3;
      table[8] = 2;
      table[9] = 1;
      table[10] = 1;
      return table;
   }

   static boolean isReady() {
      boolean ready = true;
      int[] credits = new int[]{120, 200, 250};
      return ready;
   }
}
