/*
 * Builds a card from an int code. 98 and 99 are jokers with suit 99, -1 is the card back, and any
 * other code splits into a suit and rank that pick the face drawable.
 */
package com.brariren.games;

public final class Card
{
  public int value;
  public int imageId;
  public int suit;
  public int rank;
  
  public Card(int value)
  {
    this.value = value;
    if ((this.value == 98) || (this.value == 99))
    {
      this.suit = 99;
      this.rank = this.value;
      if (this.value == 98) {
        this.imageId = R.drawable.joker_98;
      } else {
        this.imageId = R.drawable.joker_99;
      }
    }
    else if (this.value == -1)
    {
      this.imageId = R.drawable.card_back;
    }
    else
    {
      // value encodes the suit in steps of 20, the rank in the remainder (2..14)
      this.suit = (this.value / 20 + 1);
      this.rank = (this.value - (this.suit - 1) * 20);
      // Example: 47 gives suit 3 and rank 7, so the image is cardSuitIds[2][5].
      this.imageId = ResourceIds.cardSuitIds[(this.suit - 1)][(this.rank - 2)];
    }
  }
}
