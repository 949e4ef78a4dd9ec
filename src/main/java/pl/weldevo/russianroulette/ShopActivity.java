/*
 * Shop screen where five golden revolver parts are bought with coins, once each. onCreate points
 * the shared static preferences at the "settings2" file, loads the coin balance and ownership
 * flags into static Globals fields, shows the balance and disables buttons for parts already
 * owned. onClick checks ownership and price, shows a dialog, commits the ownership flag and then
 * the reduced balance, disables the button and refreshes the balance. The trigger and hammer cost
 * 120000, the cylinder and grip 160000, and the barrel 240000.
 */
package pl.weldevo.russianroulette;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ShopActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * One button per part; each is disabled once its part is owned.
     */
    private Button buyTrigger, buyHammer, buyCylinder, buyGrip, buyBarrel;
    /**
     * Shows Globals.coins and is updated after every purchase.
     */
    private TextView coinsAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_layout);
        // Every later read or write through RussianRoulette.preferences, in this class or
        // elsewhere, goes to the "settings2" file.
        RussianRoulette.preferences = getSharedPreferences("settings2", MODE_PRIVATE);
        coinsAmount = findViewById(R.id.firstLine2);
        buyTrigger = findViewById(R.id.buyTrigger);
        buyTrigger.setOnClickListener(this);

        buyHammer = findViewById(R.id.buyHammer);
        buyHammer.setOnClickListener(this);

        buyCylinder = findViewById(R.id.buyCylinder);
        buyCylinder.setOnClickListener(this);

        buyGrip = findViewById(R.id.buyGrip);
        buyGrip.setOnClickListener(this);

        buyBarrel = findViewById(R.id.buyBarrel);
        buyBarrel.setOnClickListener(this);

        // The current in-memory value is the default, so a missing key leaves Globals.coins as it
        // already was.
        Globals.coins = RussianRoulette.preferences.getInt(Globals.COINS, Globals.coins);
        coinsAmount.setText(Integer.toString(Globals.coins));


        // The same default rule applies to the ownership flags: a missing key keeps the flag
        // Globals already holds.
        Globals.isGoldenTrigger = RussianRoulette.preferences.getBoolean(Globals.IS_GOLDEN_TRIGGER, Globals.isGoldenTrigger);
        Globals.isGoldenHammer = RussianRoulette.preferences.getBoolean(Globals.IS_GOLDEN_HAMMER, Globals.isGoldenHammer);
        Globals.isGoldenCylinder = RussianRoulette.preferences.getBoolean(Globals.IS_GOLDEN_CYLINDER, Globals.isGoldenCylinder);
        Globals.isGoldenGrip = RussianRoulette.preferences.getBoolean(Globals.IS_GOLDEN_GRIP, Globals.isGoldenGrip);
        Globals.isGoldenBarrel = RussianRoulette.preferences.getBoolean(Globals.IS_GOLDEN_BARREL, Globals.isGoldenBarrel);


        // Owned parts start disabled, so a part bought in an earlier session cannot be bought
        // again.
        if(Globals.isGoldenTrigger == true) {
            buyTrigger.setClickable(false);
            buyTrigger.setEnabled(false);
        }

        if(Globals.isGoldenHammer == true) {
            buyHammer.setClickable(false);
            buyHammer.setEnabled(false);
        }

        if(Globals.isGoldenCylinder == true) {
            buyCylinder.setClickable(false);
            buyCylinder.setEnabled(false);
        }

        if(Globals.isGoldenGrip == true) {
            buyGrip.setClickable(false);
            buyGrip.setEnabled(false);
        }

        if(Globals.isGoldenBarrel == true) {
            buyBarrel.setClickable(false);
            buyBarrel.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.buyTrigger:
                if(Globals.isGoldenTrigger == false) {
                    // With 130000 coins the check passes and the balance becomes 10000; with
                    // 119999 only the toast is shown and nothing is stored.
                    if (Globals.coins >= 120000) {
                        new CustomDialog(this, getString(R.string.GoldenTrigger), R.drawable.spust_gold_icon, getString(R.string.BuyStatement)).show();
                        // The ownership flag is committed before the balance, as two separate
                        // synchronous commits.
                        Globals.isGoldenTrigger = true;
                        SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
                        editor.putBoolean(Globals.IS_GOLDEN_TRIGGER, Globals.isGoldenTrigger);
                        editor.commit();
                        // The subtraction happens only after the price check, so this path cannot
                        // drive the balance below zero.
                        Globals.coins -= 120000;
                        SharedPreferences.Editor editor2 = RussianRoulette.preferences.edit();
                        editor2.putInt(Globals.COINS, Globals.coins);
                        editor2.commit();
                        // Disabling the button blocks a second purchase in this session; onCreate
                        // handles later sessions.
                        buyTrigger.setEnabled(false);

                        // Refreshes the label with the balance just committed.
                        coinsAmount.setText(Integer.toString(Globals.coins));
                    } else
                        Toast.makeText(this, "Not enough coins", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.buyHammer:
                if(Globals.isGoldenHammer == false) {
                    if (Globals.coins >= 120000) {
                        new CustomDialog(this, getString(R.string.GoldenHammer), R.drawable.kurek_gold_icon, getString(R.string.BuyStatement)).show();
                        Globals.isGoldenHammer = true;
                        SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
                        editor.putBoolean(Globals.IS_GOLDEN_HAMMER, Globals.isGoldenHammer);
                        editor.commit();
                        Globals.coins -= 120000;
                        SharedPreferences.Editor editor2 = RussianRoulette.preferences.edit();
                        editor2.putInt(Globals.COINS, Globals.coins);
                        editor2.commit();
                        buyHammer.setEnabled(false);

                        coinsAmount.setText(Integer.toString(Globals.coins));
                    } else
                        Toast.makeText(this, "Not enough coins", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buyCylinder:
                if(Globals.isGoldenCylinder == false) {
                    // Cylinder costs 160000 and follows the same steps as the trigger case.
                    if (Globals.coins >= 160000) {
                        new CustomDialog(this, getString(R.string.GoldenCylinder), R.drawable.m1_gold_icon, getString(R.string.BuyStatement)).show();
                        Globals.isGoldenCylinder = true;
                        SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
                        editor.putBoolean(Globals.IS_GOLDEN_CYLINDER, Globals.isGoldenCylinder);
                        editor.commit();
                        Globals.coins -= 160000;
                        SharedPreferences.Editor editor2 = RussianRoulette.preferences.edit();
                        editor2.putInt(Globals.COINS, Globals.coins);
                        editor2.commit();
                        buyCylinder.setEnabled(false);

                        coinsAmount.setText(Integer.toString(Globals.coins));
                    } else
                        Toast.makeText(this, "Not enough coins",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buyGrip:
                if(Globals.isGoldenGrip == false) {
                    // Grip costs 160000, with the same check, dialog, two commits and button
                    // disable.
                    if (Globals.coins >= 160000) {
                        new CustomDialog(this, getString(R.string.GoldenGrip), R.drawable.rewolwer2_gold_icon, getString(R.string.BuyStatement)).show();
                        Globals.isGoldenGrip = true;
                        SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
                        editor.putBoolean(Globals.IS_GOLDEN_GRIP, Globals.isGoldenGrip);
                        editor.commit();
                        Globals.coins -= 160000;
                        SharedPreferences.Editor editor2 = RussianRoulette.preferences.edit();
                        editor2.putInt(Globals.COINS, Globals.coins);
                        editor2.commit();
                        buyGrip.setEnabled(false);

                        coinsAmount.setText(Integer.toString(Globals.coins));
                    } else
                        Toast.makeText(this, "Not enough coins",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buyBarrel:
                if(Globals.isGoldenBarrel == false) {
                    // Barrel costs 240000; for example, 250000 coins leave 10000 after purchase.
                    if (Globals.coins >= 240000) {
                        new CustomDialog(this, getString(R.string.GoldenBarrel), R.drawable.rewolwer1_gold_icon, getString(R.string.BuyStatement)).show();
                        Globals.isGoldenBarrel = true;
                        SharedPreferences.Editor editor = RussianRoulette.preferences.edit();
                        editor.putBoolean(Globals.IS_GOLDEN_BARREL, Globals.isGoldenBarrel);
                        editor.commit();
                        Globals.coins -= 240000;
                        SharedPreferences.Editor editor2 = RussianRoulette.preferences.edit();
                        editor2.putInt(Globals.COINS, Globals.coins);
                        editor2.commit();
                        buyBarrel.setEnabled(false);

                        coinsAmount.setText(Integer.toString(Globals.coins));
                    } else
                        Toast.makeText(this, "Not enough coins",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
