<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New sequence</title></head><body>
<h1>New sequence</h1>
<form method="post" action="/app/config/sequence/new.json">
	<label>Code <input name="code"></label>
	<label>Label <input name="label"></label>
	<label>Value <input name="value" value="0"></label>
	<label>Reset every <select name="resetInterval">
		<option value="">never</option><option value="d">day</option><option value="m">month</option><option value="y">year</option>
	</select></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/sequence">Sequences</a></p>
</body></html>
