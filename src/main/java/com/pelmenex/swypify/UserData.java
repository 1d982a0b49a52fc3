/*
 * Keeps player settings and progress in libGDX preferences named "pref". load() fills every field,
 * using a default for each missing key, and save() writes them all back and flushes. The bought
 * character ids are stored as JSON of an IntWrapper.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.pelmenex.x.debug.Log;

public class UserData {
    public boolean music=true;
    public int coins;
    public int recentScore;
    public GameTheme theme;
    public int tutorialTimes;

    public boolean autoSignIn;

    private GameThemes themes;

    public boolean gpgsDialog=true;

    private final Json json = new Json();

    public final IntArray boughtCharacter=new IntArray();

    public UserData(GameThemes themes) {
        this.themes=themes;
    }

    /**
     * Obtained during construction, so Gdx.app must already be set up when UserData is created.
     */
    private Preferences pref=Gdx.app.getPreferences("pref");

    public void load(){
        music=pref.getBoolean("music",true);
        recentScore=pref.getInteger("recentScore",0);
        tutorialTimes =pref.getInteger("tutorialTimes",0);
        autoSignIn=pref.getBoolean("autoSignIn",false);
        // The theme is stored as an index into themes.themes, and save() writes it back through
        // getIndex.
        theme =themes.themes[pref.getInteger("themeIndex",0)];
        gpgsDialog=pref.getBoolean("gpgs",true);
        coins=pref.getInteger("coins",0);

        // Cleared first so that repeated loads do not duplicate ids. When no list has been stored,
        // character 0 is owned by default.
        boughtCharacter.clear();
        String characters=pref.getString("boughtCharacters",null);
        if(characters!=null){
            IntWrapper wrapper= json.fromJson(IntWrapper.class,characters);
            for (int i=0,len=wrapper.array.length;i<len;i++){
                boughtCharacter.add(wrapper.array[i]);
            }
        }else{
            Log.trace(this, "Char added");
            boughtCharacter.add(0);
        }
    }

    public void save(){
        pref.putInteger("coins",coins);
        pref.putBoolean("music",music);
        pref.putInteger("recentScore",recentScore);
        pref.putInteger("tutorialTimes", tutorialTimes);
        pref.putBoolean("autoSignIn",autoSignIn);
        pref.putBoolean("gpgs",gpgsDialog);
        pref.putInteger("themeIndex",themes.getIndex(theme));

        // The IntArray is copied into a plain int[] field so Json serialises a simple object.
        final IntWrapper wrapper=new IntWrapper();
        wrapper.array=new int[boughtCharacter.size];
        for (int i=0,len=boughtCharacter.size;i<len;i++){
            wrapper.array[i]=boughtCharacter.get(i);
        }
        pref.putString("boughtCharacters", json.toJson(wrapper));
        // Without flush the put calls may stay in memory only.
        pref.flush();
    }

    public static class IntWrapper{
        public int[] array;
    }
}
