package com.lorbeza.gameengineaddons;

public class GameEngineApplication
{
	// The loader that holds the secondary part. Where both parts are packaged together, as here,
	// that is the application's own class loader.
	public static ClassLoader SECONDARY_DEX = GameEngineApplication.class.getClassLoader();
}
