package com.dalverex.annoying.tricky.story.puzzle.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalverex.annoying.tricky.story.puzzle.game";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.1";
  public static final int VERSION_CODE = 39;
}
