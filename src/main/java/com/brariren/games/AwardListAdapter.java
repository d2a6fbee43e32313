/*
 * Feeds a list view with TableRecord rows. For each position, getView inflates a new
 * award_left_item row and fills in the table number, account, four bets and a colour-coded
 * history, then tints the table number by range. The records list is stored as the passed
 * reference, so getCount follows later changes to that list.
 */
package com.brariren.games;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class AwardListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;

    public AwardListAdapter(Context context, ArrayList records) {
        this.inflater = LayoutInflater.from(context);
        this.items = records;
    }

    /**
     * Builds HTML for Html.fromHtml from a space-separated award history, one token at a time,
     * with a space after each token.
     */
    private String parseAwardToHtml(String awards) {
        String html = "";
        // A blank or whitespace-only history gives an empty string. The history must not be null,
        // since trim is called on it.
        if (awards.trim().length() == 0) {
            html = "";
        } else {
            String[] tokens = awards.split(" ");
            if (tokens.length == 0) {
                html = "";
            } else {
                int i = 0;
                while (i < tokens.length) {
                    // Empty tokens from repeated spaces are skipped, so they add no extra space.
                    if (tokens[i].length() > 0) {
                        // Only the first character picks the style: '-' is replaced by a bold dark
                        // red slash, tokens starting with '5' or 'R' are bold red, 'S' is blue,
                        // and anything else is plain. Example: "R5 - S3 K" gives bold red R5, a
                        // slash, blue S3, then plain K.
                        switch (tokens[i].charAt(0)) {
                            case '-':
                                html = html + "<b><font color='#800000'>/</font></b>";
                                break;
                            case '5':
                                html = html + "<b><font color='#FF0000'>" + tokens[i] + "</font></b>";
                                break;
                            case 'R':
                                html = html + "<b><font color='#FF0000'>" + tokens[i] + "</font></b>";
                                break;
                            case 'S':
                                html = html + "<font color='#0000FF'>" + tokens[i] + "</font>";
                                break;
                            default:
                                html = html + tokens[i];
                        }
                        html = html + " ";
                    }
                    i ++;
                }
            }
        }

        return html;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * Ignores convertView and inflates a new row on every call. It then casts the item at
     * position, so items must hold TableRecord objects.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.award_left_item, parent, false);
        TextView tvTableNo = (TextView) convertView.findViewById(R.id.tv_left_tno);
        TextView tvAccount = (TextView) convertView.findViewById(R.id.tv_left_acc);
        TextView tvBet1 = (TextView) convertView.findViewById(R.id.tv_left_bet1);
        TextView tvBet2 = (TextView) convertView.findViewById(R.id.tv_left_bet2);
        TextView tvBet3 = (TextView) convertView.findViewById(R.id.tv_left_bet3);
        TextView tvBet4 = (TextView) convertView.findViewById(R.id.tv_left_bet4);
        TextView tvHistory = (TextView) convertView.findViewById(R.id.tv_left_history);
        TableRecord tr = (TableRecord) this.items.get(position);
        tvTableNo.setText(String.valueOf(tr.getTableNo()));
        tvAccount.setText(tr.getAccount());
        tvBet1.setText(String.valueOf(tr.getBet1()));
        tvBet2.setText(String.valueOf(tr.getBet2()));
        tvBet3.setText(String.valueOf(tr.getBet3()));
        tvBet4.setText(String.valueOf(tr.getBet4()));
        tvHistory.setText(Html.fromHtml(parseAwardToHtml(tr.getHistory())));
        int tno = tr.getTableNo();
        // Colour bands by table number: up to 40 is red, 41 to 80 gets one fixed colour int, 81 to
        // 180 is green, and 181 to 300 and above 300 each get their own colour int. For example,
        // table 75 falls in the second band.
        if (tno <= 40) {
            tvTableNo.setTextColor(Color.RED);
        } else if (tno <= 80) {
            tvTableNo.setTextColor(-14336);
        } else if (tno <= 180) {
            tvTableNo.setTextColor(Color.GREEN);
        } else if (tno <= 300) {
            tvTableNo.setTextColor(-10223516);
        } else {
            tvTableNo.setTextColor(-16777066);
        }

        Runtime.getRuntime().gc();
        return convertView;
    }
}
