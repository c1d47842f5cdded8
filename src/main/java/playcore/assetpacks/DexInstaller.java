package playcore.assetpacks;

import java.io.File;
import java.util.Set;

/** Loads dex files into a class loader. */
public interface DexInstaller {

  /**
   * The set holds the dex files to add to the given loader.
   */
  void installDexes(ClassLoader classLoader, Set dexes);

  /**
   * Returns whether loading succeeded; the flag asks for the main dex to be loaded as well.
   */
  boolean loadDexes(ClassLoader classLoader, File dexFile, File optimizedDirectory,
      boolean requiredLoadMainDex);
}
