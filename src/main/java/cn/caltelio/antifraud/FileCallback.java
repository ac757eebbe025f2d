/*
 * Turns a finished HTTP response into a File. The constructor creates a FileResponseParser for the
 * target directory and file name and registers this callback with it. parseResponse delegates to
 * parseFile, which saves through the parser and then closes the response; if saveFile throws, the
 * close is skipped.
 */
package cn.caltelio.antifraud;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * 下载文件回调
 */
public abstract class FileCallback extends OkHttpCallback<File> {
    private FileResponseParser fileParser;

    public FileCallback(String destFileDir, String destFileName) {
        fileParser = new FileResponseParser(destFileDir, destFileName);
        // 将回调交给解析器
        fileParser.setCallback(this);
    }

    @Override
    public File parseResponse(Response response) throws IOException {
        return parseFile(response);
    }

    /**
     * 解析Response，生成File
     *
     * @param response
     * @return File
     * @throws IOException
     */
    public File parseFile(Response response) throws IOException {
        File file = fileParser.saveFile(response);
        response.close();
        return file;
    }
}
