package su.obvaza.online.card.utils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class  PhoneNumberConverter {
    /**
     * The defaults return the input unchanged, e.g. "79001234567" is captured as group 1 and
     * written back as-is.
     */
    @Value("${regexp.phone.mask:(.*)}")
    private String regexpMask;

    @Value("${regexp.phone.transform:\\1}")
    private String regexpTransform;

    /**
     * Метод выполняет приведение строки по заданному паттерну к заданному формату и возвращает результат в резульрирующей строке.
     *
     * @param in строка для приведения к заданному формату.
     * @return строка в заданном формате.
     */
    public String getRegExpResult(String in) {
        if (in != null && regexpMask != null && regexpTransform != null) {
            Pattern p = Pattern.compile(regexpMask);
            Matcher m = p.matcher(in);

            String result = regexpTransform;
            // find() accepts a match anywhere, and only text referenced by \0 to \9 reaches the
            // result.
            if (m.find()) {
                // Only single-digit references are replaced, taken as plain text, and a reference to
                // a group the mask lacks or that took no part in the match becomes empty.
                for (int i = 0; i <= 9; i++) {
                    try {
                        result = result.replaceAll("\\\\" + i, Matcher.quoteReplacement(Objects.toString(m.group(i), "")));
                    } catch (IndexOutOfBoundsException e) {
                        result = result.replaceAll("\\\\" + i,"");
                    }
                }
            } else {
                throw new IllegalArgumentException("The specified phone number does not match the specified format. Phone number: " + in);
            }

            return result;
        } else {
            throw new IllegalArgumentException("Can't convert phone number " + in + " by regexp = " + regexpMask + " and transform mask = " + regexpTransform);
        }
    }
}
