<!-- The server stand-in's placeholder page for the privacy policy, served by stubs/server/Server.java. -->
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Privacy Policy</title></head>
<body>
<h1>Privacy Policy</h1>
<p>We keep your name, mobile number and transactions only to provide our services, and share them with no one but the banks and operators that carry out your requests.</p>
</body>
</html>
