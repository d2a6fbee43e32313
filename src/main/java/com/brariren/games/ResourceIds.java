package com.brariren.games;

public interface ResourceIds {
   int[] spadeCardIds = new int[]{2130837513, 2130837514, 2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525};
   int[] heartCardIds = new int[]{2130837526, 2130837527, 2130837528, 2130837529, 2130837530, 2130837531, 2130837532, 2130837533, 2130837534, 2130837535, 2130837536, 2130837537, 2130837538};
   int[] clubCardIds = new int[]{2130837539, 2130837540, 2130837541, 2130837542, 2130837543, 2130837544, 2130837545, 2130837546, 2130837547, 2130837548, 2130837549, 2130837550, 2130837551};
   int[] diamondCardIds = new int[]{2130837552, 2130837553, 2130837554, 2130837555, 2130837556, 2130837557, 2130837558, 2130837559, 2130837560, 2130837561, 2130837562, 2130837563, 2130837564};
   /**
    * Indexed as cardSuitIds[suit - 1][rank - 2]: four suits in spade, heart, club, diamond order,
    * each holding 13 ranks from 2 to 14.
    */
   int[][] cardSuitIds = new int[][]{spadeCardIds, heartCardIds, clubCardIds, diamondCardIds};
   int[] digitButtonIds = new int[]{2131492886, 2131492893, 2131492900, 2131492907, 2131492914, 2131492921, 2131492928, 2131492935, 2131492942, 2131492949};
   int[] digitLabelIds = new int[]{2131492887, 2131492894, 2131492901, 2131492908, 2131492915, 2131492922, 2131492929, 2131492936, 2131492943, 2131492950};
   int[] chipIds = new int[]{2131492885, 2131492892, 2131492899, 2131492906};
   int[] panelIds = new int[]{2131492917, 2131492924, 2131492931, 2131492938, 2131492945};
   int[] blinkIdsA = new int[]{2131492968, 2131492970, 2131492972, 2131492974, 2131492976, 2131492978, 2131492980};
   int[] blinkIdsB = new int[]{2131492969, 2131492971, 2131492973, 2131492975, 2131492977, 2131492979, 2131492981};
   int[] seatIds = new int[]{2131492996, 2131492997, 2131492998, 2131492999, 2131493000, 2131493001, 2131493002};
   /**
    * Interface fields are implicitly static final and are set in declaration order when the
    * interface is initialized.
    */
   int[] payoutTable = initPayoutTable();
   boolean ready = isReady();

   /**
    * Index 0 is left at 0. Indexes 1 to 10 hold falling values, with 9 and 10 both at 1.
    */
   static int[] initPayoutTable() {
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

   /**
    * Always returns true.
    */
   static boolean isReady() {
      boolean ready = true;
      int[] credits = new int[]{120, 200, 250};
      return ready;
   }
}
