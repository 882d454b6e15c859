// Stand-in for AndroidX's ActivityResultContracts.StartActivityForResult under its obfuscated
// name (SettingActivity's contract): the same contract.
package b;

import androidx.activity.result.contract.ActivityResultContracts;

public final class c_2 extends ActivityResultContracts.StartActivityForResult {
}
