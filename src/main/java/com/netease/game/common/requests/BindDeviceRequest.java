/*
 * Deprecated task whose request targets "deviceIdEncrypt.html", with result messages turned off
 * and a parser that ignores the reply. bind only sets the path. Private helpers save and load an
 * id in a file "data1" inside an "ntes_caipiao" folder. The folder is on external storage when it
 * is mounted and in the app's files directory otherwise. The id is stored AES-encrypted under the
 * MD5 digest of key.
 */
package com.netease.game.common.requests;

import android.content.Context;
import android.os.Environment;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.SimpleResponse;
import com.netease.game.common.util.AES;
import com.netease.game.common.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class BindDeviceRequest extends SingleDelayTask {

  /**
   * Its MD5 bytes are the AES key for both saveID and loadID, so both must use the same value for
   * a saved file to decrypt.
   */
  private String key = "YOUR_KEY_HERE";

  public BindDeviceRequest() {
    showingResultMessage = false;
  }

  public void bind(Context ctx) {
    path = "deviceIdEncrypt.html";
  }

  @Override
  protected LotteryResponseParser createParser() {
    // The input stream is never read; parse always returns a new SimpleResponse.
    return new LotteryResponseParser() {

      @Override
      public LotteryResponse parse(InputStream is) {
        return new SimpleResponse();
      }

      @Override
      public LotteryResponse createResponse() {
        return new SimpleResponse();
      }
    };
  }

  private String loadID(Context ctx) {
    String bindId = null;
    File file = getFile(ctx);

    // The empty file that getFile creates on first use gives null without any read.
    if (file.length() != 0) {
      FileInputStream fin = null;
      try {
        fin = new FileInputStream(file);

        // A single read of at most 128 bytes; realCount is the number actually read, and only that
        // many bytes are decrypted.
        byte buffer[] = new byte[128];
        int realCount = fin.read(buffer);
        byte readBytes[] = new byte[realCount];
        System.arraycopy(buffer, 0, readBytes, 0, realCount);
        byte result[] = AES.decrypt(Tools.getMD5Bytes(key), readBytes);

        // Trimmed so that whitespace around the decrypted text is not part of the id.
        bindId = (new String(result, "utf-8")).trim();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        // Any other failure, including a decrypt error, is logged and the method returns null.
        e.printStackTrace();
      } finally {
        if (fin != null) {
          try {
            fin.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return bindId;
  }

  private void saveID(Context ctx, String bindId) {
    File file = getFile(ctx);
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      // Overwrites the file with the encrypted UTF-8 bytes; a null bindId throws here and is
      // caught and logged by the catch below.
      byte[] authcode = bindId.getBytes("utf-8");
      byte[] encryptedResult = AES.encrypt(Tools.getMD5Bytes(key), authcode);
      out.write(encryptedResult);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private File getFile(Context ctx) {

    String path = null;
    // External storage is used only when its state is mounted; otherwise the app's internal files
    // directory is used.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      path = Environment.getExternalStorageDirectory()
          + File.separator + "ntes_caipiao" + File.separator;
    } else {
      path = ctx.getFilesDir().getPath()
          + File.separator + "ntes_caipiao" + File.separator;
    }

    File folder = new File(path);
    if (!folder.exists()) {
      folder.mkdirs();
    }

    // Folder and file are created if missing, so loadID sees a zero-length file rather than a
    // missing one.
    File file = new File(path + "data1");
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }
}
