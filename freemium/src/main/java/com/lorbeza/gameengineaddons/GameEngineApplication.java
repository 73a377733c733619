/*
 * Holds one public static class loader, which is not final, so code can read it or replace it.
 */
package com.lorbeza.gameengineaddons;

public class GameEngineApplication
{
	// Both parts are packaged together here, so the secondary part is in this loader.
	public static ClassLoader SECONDARY_DEX = GameEngineApplication.class.getClassLoader();
}
